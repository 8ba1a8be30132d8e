// Stand-in for the host SDK's connector: the host implements it and hands it to each adapter,
// which reports its ad's events through it.
package com.sigmob.windad.base;

import com.sigmob.sdk.common.models.ADStrategy;
import com.sigmob.windad.WindAdAdapterError;

public interface WindVideoAdConnector {
    void adapterDidPreLoadSuccessVideoAd(WindVideoAdAdapter adapter, ADStrategy adStrategy);

    void adapterDidLoadAdSuccessVideoAd(WindVideoAdAdapter adapter, ADStrategy adStrategy);

    void adapterDidFailToLoadVideoAd(WindVideoAdAdapter adapter, WindAdAdapterError error, ADStrategy adStrategy);

    void adapterDidStartPlayingVideoAd(WindVideoAdAdapter adapter, ADStrategy adStrategy);

    void adapterDidAdClick(WindVideoAdAdapter adapter, ADStrategy adStrategy);

    void adapterDidCloseVideoAd(WindVideoAdAdapter adapter, boolean isComplete, ADStrategy adStrategy);

    void adapterDidFailToPlayingVideoAd(WindVideoAdAdapter adapter, WindAdAdapterError error, ADStrategy adStrategy);
}
