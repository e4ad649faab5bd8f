package com.tordarel.bonnevillesuriton.model;

/**
 * Notification category of categorie-push, as read by CategoriePushService. No field is read.
 */
public class CategoriePush {
}
