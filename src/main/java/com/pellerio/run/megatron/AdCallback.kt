/*
 * Declares one callback with no arguments and no result, which implementers supply.
 */
package com.pellerio.run.megatron

interface AdCallback {
    fun onAdCompleted()
}
