package com.rensarix.lib_net;

public final class R {

    private R() {

    }

    public final static class string {
        public static final int app_name = 2131886141;

        private string() {
        }
    }
}
