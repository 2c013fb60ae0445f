// Stands in for iFlytek MSC's InitListener (com.iflytek.cloud): the type of createEvaluator's
// listener; the project passes none.
package com.iflytek.cloud;

/**
 * iFlytek's InitListener declares onInit(int); this stub declares no method at all.
 */
public interface InitListener {
}
