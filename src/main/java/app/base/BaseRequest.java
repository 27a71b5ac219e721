package app.base;

import A8.i_2;
import A8.m_2;

/**
 * Adds no members; it joins the superclass and interface under one type.
 */
public abstract class BaseRequest<T> extends i_2<T> implements m_2<T> {
}
