// Stand-in for Firebase Instance ID (needs Google Play services): the install's id and push token.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
