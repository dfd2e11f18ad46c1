package com.sytania.firebird.event;

/**
 * EventBus event: the recommended-user list changed follows; the follow list reloads.
 */
public class AttentionUserListEvent {
}
