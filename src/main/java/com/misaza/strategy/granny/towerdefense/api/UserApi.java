package com.misaza.strategy.granny.towerdefense.api;

import com.misaza.strategy.granny.towerdefense.api.model.ApiResponse;

import e.O;

import g.b.i;
import g.b.l;

/**
 * Login endpoint. Its headers request no caching and a JSON content type.
 */
public interface UserApi {
    @i({"Cache-Control: no-cache", "Content-type:text/json"})
    @l("user/login")
    g.b_2<ApiResponse> login(@g.b.a_2 O paramO);
}
