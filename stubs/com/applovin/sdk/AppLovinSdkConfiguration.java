// Stand-in for AppLovin MAX (ad service, not rebuilt): what the SDK reports once initialised.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
