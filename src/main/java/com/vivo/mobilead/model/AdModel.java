package com.vivo.mobilead.model;

/** An ad kept for a full-screen ad page, looked up by ad id (AdCallbackCache). */
public class AdModel {
}
