package com.rensarix.octopus.main;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

/**
 * 切换底部导航时保留 Fragment（hide/show），不重新创建
 */
@Navigator.Name("keep_state_fragment")
public class KeepStateFragmentNavigator extends FragmentNavigator {

    private final Context context;
    private final FragmentManager manager;
    private final int containerId;

    public KeepStateFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // 以目的地 id 作为 tag，MainActivity 按 String.valueOf(itemId) 查找
        String tag = String.valueOf(destination.getId());
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment current = manager.getPrimaryNavigationFragment();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        if (fragment == null) {
            String className = destination.getClassName();
            if (className.charAt(0) == '.') {
                className = context.getPackageName() + className;
            }
            fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), className);
            fragment.setArguments(args);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        transaction.commitNow();
        return destination;
    }
}
