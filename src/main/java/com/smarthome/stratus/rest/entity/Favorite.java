/*
 * Gson-mapped favorite entry with a type, an id, an order index and a service name, using
 * snake_case JSON keys.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Favorite {


    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("favorite_id")
    private int favoriteId;
    @Expose
    @SerializedName("order_index")
    private int orderIndex;
    /**
     * Defaults to an empty string, which stays when Gson builds the object through its no-argument
     * constructor and the JSON lacks service_name.
     */
    @Expose
    @SerializedName("service_name")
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
