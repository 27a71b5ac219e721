package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * Favorite entry mapped from snake_case keys such as "favorite_id" and "order_index". serviceName
 * starts as an empty string rather than null. orderIndex has no getter or setter.
 */
public class Favorite {


    @SerializeOptions
    @SerializedAlias("type")
    private int type;
    @SerializeOptions
    @SerializedAlias("favorite_id")
    private int favoriteId;
    @SerializeOptions
    @SerializedAlias("order_index")
    private int orderIndex;
    @SerializeOptions
    @SerializedAlias("service_name")
    private String serviceName = "";

    public int getFavoriteId() {
        return favoriteId;
    }
    public String getServiceName() {
        return serviceName;
    }
    public int getType() {
        return type;
    }
    
    public void setFavoriteId(int favoriteId){
    	this.favoriteId = favoriteId;
    }
    public void setServiceName(String serviceName){
    	this.serviceName = serviceName;
    }
    public void setType(int type){
    	this.type = type;
    }
    
}
