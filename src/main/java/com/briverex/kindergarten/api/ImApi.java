/*
 * Looks up an IM identifier for the given id through the shared ImService and delivers the result
 * to the caller's observer asynchronously.
 */
package com.briverex.kindergarten.api;

import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.service.ImService;

import app.network.ServiceFactory;
import app.rx.RxUtils;

public class ImApi {
    static ImService imService = ServiceFactory.createService(ImService.class);

    public static void getIMId(String id, CustomObserver observer) {
        RxUtils.subscribeAsync(imService.getIMId(id), observer);
    }


}
