/*
 * Messaging service with no overrides; all handling is inherited from FirebaseMessagingService.
 */
package com.peldafen.simplenativefirebase;

import com.google.firebase.messaging.FirebaseMessagingService;

public class SimpleNativePushService extends FirebaseMessagingService {

}
