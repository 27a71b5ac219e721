/*
 * Carries a user's topic subscription change, read from JSON as a "topics" object holding
 * subscribe and unsubscribe lists plus a "userId". process hands the whole event to
 * EventProcessor.announcementChanged. The two list getters read through the nested Subscription,
 * so that object has to be present before either getter is called.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

import java.util.ArrayList;

@Event(eventType = "topic-for-announcement-change")
public class AnnouncementChangedEvent extends BaseEvent {
  /**
   * Filled from the JSON key "topics". Both list getters dereference it, so a message without that
   * key leaves it null and makes them throw NullPointerException.
   */
  @Expose
  @SerializedName("topics")
  private Subscription subscription;

  @Expose
  @SerializedName("userId")
  private String userId;

  @Override
  public void process(EventProcessor eventProcessor) {
    eventProcessor.announcementChanged(this);
  }

  public ArrayList<String> getSubscribeList() {
    return subscription.getSubscribe();
  }

  public void setSubscription(Subscription subscription) {
    this.subscription = subscription;
  }

  public ArrayList<String> getUnsubscribeList() {
    return subscription.getUnsubscribe();
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public class Subscription {

    @Expose
    @SerializedName("subscribe")
    private ArrayList<String> subscribe;

    @Expose
    @SerializedName("unsubscribe")
    private ArrayList<String> unsubscribe;

    /**
     * Private, so code outside AnnouncementChangedEvent cannot create one with new.
     */
    private Subscription() {}

    public ArrayList<String> getSubscribe() {
      return subscribe;
    }

    public void setSubscribe(ArrayList<String> subscribe) {
      this.subscribe = subscribe;
    }

    public ArrayList<String> getUnsubscribe() {
      return unsubscribe;
    }

    public void setUnsubscribe(ArrayList<String> unsubscribe) {
      this.unsubscribe = unsubscribe;
    }
  }

}
