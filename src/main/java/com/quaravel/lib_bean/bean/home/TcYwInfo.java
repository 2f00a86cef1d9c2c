/*
 * Three String fields with a toString that quotes each value; unlike the other beans here, it is
 * not Serializable.
 */
package com.quaravel.lib_bean.bean.home;

public class TcYwInfo {
    public String xtz;

    public String ljtz;

    public String wtsl;

    @Override
    public String toString() {
        return "TcYwInfo{" +
                "xtz='" + xtz + '\'' +
                ", ljtz='" + ljtz + '\'' +
                ", wtsl='" + wtsl + '\'' +
                '}';
    }
}
