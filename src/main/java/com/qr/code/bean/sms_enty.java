/*
 * Holds a code, a message and a Body carrying one compDetails String, with public fields plus
 * plain accessors.
 */
package com.qr.code.bean;

public class sms_enty {

    public Body body;
    public String code;
    public String msg;

    public Body getBody() {
        return body;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * An inner class, not a static one, so an instance is made through an existing sms_enty, as in
     * enty.new Body().
     */
    public class Body {

        public String compDetails;

        public String getCompDetails() {
            return compDetails;
        }

        public void setCompDetails(String compDetails) {
            this.compDetails = compDetails;
        }
    }
}
