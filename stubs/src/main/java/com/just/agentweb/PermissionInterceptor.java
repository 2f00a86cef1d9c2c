// Stand-in for AgentWeb (not served): only the members this app calls.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
