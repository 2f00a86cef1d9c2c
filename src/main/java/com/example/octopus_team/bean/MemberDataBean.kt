/*
 * Read-only, serializable holder of six nullable strings. The block comment shows a JSON object
 * whose keys match the constructor parameter names, with every number given as a quoted string.
 */
package com.example.octopus_team.bean

import java.io.Serializable

/**
            {
            "jhs":"86361",
            "jhstdnpm":"987756",
            "xjhs":"21291",
            "xjhstdnpm":"990649",
            "yxwhs":"50670",
            "yxwhstdnpm":"909998"
            }
 */
data class MemberDataBean(val jhs: String?, val jhstdnpm: String?, val xjhs: String?, val xjhstdnpm: String?,
                          val yxwhs: String?, val yxwhstdnpm: String?):Serializable{
    companion object {
        private const val serialVersionUID = -128L
    }

}
