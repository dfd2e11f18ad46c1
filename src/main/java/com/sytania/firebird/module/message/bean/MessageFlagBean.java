/*
 * Pairs a MessageBean with a boolean flag through plain getters and setters; the class itself
 * never sets or reads either value.
 */
package com.sytania.firebird.module.message.bean;

public class MessageFlagBean {

    private boolean flag;
    private MessageBean messagesEntity;



    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public MessageBean getMessagesEntity() {
        return messagesEntity;
    }

    public void setMessagesEntity(MessageBean messagesEntity) {
        this.messagesEntity = messagesEntity;
    }


}
