package com.sytania.firebird.event;

/**
 * EventBus event: the saved home tags changed; the home tabs are rebuilt.
 */
public class TagChangeEvent {
}
