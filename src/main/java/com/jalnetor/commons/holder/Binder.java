package com.jalnetor.commons.holder;

/**
 * A holder for any view, with only the state BaseHolder keeps.
 */
public class Binder extends BaseHolder {
}
