/*
 * Turns each connector callback into one line of text and hands it to a consumer, so the tests can
 * collect the lines in a list and the example can print them. Every line reads "<adapter simple
 * name> <placement id>: <event>". The tests compare these lines exactly, so changing any wording
 * or separator here breaks their expected lists.
 */
package com.sigmob.example;

import com.sigmob.sdk.common.models.ADStrategy;
import com.sigmob.windad.WindAdAdapterError;
import com.sigmob.windad.base.WindVideoAdAdapter;
import com.sigmob.windad.base.WindVideoAdConnector;

import java.util.function.Consumer;

/**
 * The host's side of the connector: each callback becomes one line (adapter class, placement id,
 * event, and the error's code and message or the complete flag), handed to the given consumer.
 */
public class LineConnector implements WindVideoAdConnector {
    private final Consumer<String> lines;

    public LineConnector(Consumer<String> lines) {
        this.lines = lines;
    }

    private void say(WindVideoAdAdapter adapter, ADStrategy adStrategy, String event) {
        // For example, GDTRewardVideoAdapter with placement r1 and a click gives
        // "GDTRewardVideoAdapter r1: click". An empty id gives "GDTRewardVideoAdapter : click".
        lines.accept(adapter.getClass().getSimpleName() + " " + adStrategy.getPlacement_id() + ": " + event);
    }

    private static String describe(WindAdAdapterError error) {
        // Puts the code and the message with a space between them. An error (0, "x") reads "0 x",
        // so the line ends "load failure 0 x". A null message prints as "null".
        return error.getErrorCode() + " " + error.getMessage();
    }

    @Override
    public void adapterDidPreLoadSuccessVideoAd(WindVideoAdAdapter adapter, ADStrategy adStrategy) {
        say(adapter, adStrategy, "preload success");
    }

    @Override
    public void adapterDidLoadAdSuccessVideoAd(WindVideoAdAdapter adapter, ADStrategy adStrategy) {
        say(adapter, adStrategy, "load success");
    }

    @Override
    public void adapterDidFailToLoadVideoAd(WindVideoAdAdapter adapter, WindAdAdapterError error, ADStrategy adStrategy) {
        say(adapter, adStrategy, "load failure " + describe(error));
    }

    @Override
    public void adapterDidStartPlayingVideoAd(WindVideoAdAdapter adapter, ADStrategy adStrategy) {
        say(adapter, adStrategy, "start playing");
    }

    @Override
    public void adapterDidAdClick(WindVideoAdAdapter adapter, ADStrategy adStrategy) {
        say(adapter, adStrategy, "click");
    }

    @Override
    public void adapterDidCloseVideoAd(WindVideoAdAdapter adapter, boolean isComplete, ADStrategy adStrategy) {
        say(adapter, adStrategy, "close complete=" + isComplete);
    }

    @Override
    public void adapterDidFailToPlayingVideoAd(WindVideoAdAdapter adapter, WindAdAdapterError error, ADStrategy adStrategy) {
        say(adapter, adStrategy, "play failure " + describe(error));
    }
}
