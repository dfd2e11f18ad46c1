package com.sytania.firebird.event;

/**
 * EventBus event: the logged-in user changed; market data reloads.
 */
public class RefreshMarketEvent {
}
