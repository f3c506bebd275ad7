/*
 * Handles n_2 callbacks: when u gets non-null aemData, both private fields are overwritten with
 * values read through it, otherwise their defaults stay; f and b ignore their calls.
 */
package app.rendara

import a6.i_2
import com.ironsource.mediationsdk.utils.n_2

class RendaRaListener: n_2 {

    private var loggingEnabled: Boolean = true
    private var aemUrl: String = "http://outcome-arm-ext-med-ext.sonic-us.supersonicads.com/aemData"

    override fun u(sources: MutableList<*>?, isLoadedFromCache: Boolean, aemData: i_2?) {
        aemData?.let {
            loggingEnabled = it.a().c().b()
            aemUrl = it.a().c().a()
        }
    }

    override fun f(error: String?) {

    }

    override fun b() {

    }

}
