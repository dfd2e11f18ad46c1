package com.sytania.firebird.event;

/**
 * EventBus event: a collection changed; the collection lists reload.
 */
public class RefreshCollectionEvent {
}
