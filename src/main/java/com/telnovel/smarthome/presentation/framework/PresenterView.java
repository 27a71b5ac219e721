package com.telnovel.smarthome.presentation.framework;

/**
 * Base view interface for fragments or activities that have
 * their own presenters
 */
public interface PresenterView
{

}
