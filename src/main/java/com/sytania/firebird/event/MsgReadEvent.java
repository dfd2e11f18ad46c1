package com.sytania.firebird.event;

/**
 * EventBus event: system messages were read; the message overview clears its red dot.
 */
public class MsgReadEvent {
}
