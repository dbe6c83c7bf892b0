/*
 * Nested public fields: a Voice holds WSBean lists, each holding CWBean strings.
 */
package com.drarotor.artisan.xunfei;

import java.util.ArrayList;

public class Voice {
    public ArrayList<WSBean> ws;

    public class WSBean {
        public ArrayList<CWBean> cw;
    }

    public class CWBean {
        public String w;
    }
}
