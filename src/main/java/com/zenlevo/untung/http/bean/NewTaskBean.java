/*
 * Holds a show flag and a jump URL; the flag is stored as an int but read back as a boolean.
 */
package com.zenlevo.untung.http.bean;

import java.io.Serializable;

public class NewTaskBean implements Serializable {

    private int show_status;
    private String jump_url;

    /**
     * True only for exactly 1; 0, 2 or -1 all give false.
     */
    public boolean getShow_status() {
        return (show_status ==1?true:false);
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
