package com.sytania.firebird.event;

/**
 * EventBus event: a follow was added or removed; the follow feeds reload.
 */
public class FocusChangeEvent {
}
