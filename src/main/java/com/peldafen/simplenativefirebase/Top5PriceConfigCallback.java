/*
 * Receives OnlineConfig results for the revenue logger and passes the "top5price" value to
 * initTop5price.
 */
package com.peldafen.simplenativefirebase;

import com.peldafen.base.other.GetOnlineConfig;
import com.peldafen.base.other.OnlineConfigResult;
import com.peldafen.base.other.OnlineParamPair;

class Top5PriceConfigCallback implements GetOnlineConfig {
    final FirebaseThirdUploadLogger logger;
    Top5PriceConfigCallback(FirebaseThirdUploadLogger logger) {
        this.logger = logger;
    }

    @Override
    public void complete(OnlineConfigResult result) {
        if(result.isSuccess()){
            String price5 = null;
            // If several pairs share the key, the last one wins. When the result failed or has no
            // such key, the logger's thresholds are left as they were.
            for(OnlineParamPair value : result.getData()){
                if(value.getKey().equals("top5price")){
                    price5 = value.getValue();
                }
            }
            if(price5 != null){
                this.logger.initTop5price(price5);
            }
        }
    }
}
