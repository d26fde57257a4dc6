/*
 * Exposes one shared EventService instance as an interface constant, created when the interface is
 * initialized.
 */
package com.briverex.kindergarten.api;

import com.briverex.kindergarten.service.EventService;

import app.network.ServiceFactory;

public interface EventApi {
    EventService eventService = ServiceFactory.createService(EventService.class);

}
