// Stand-in for AgentWeb 4.x (com.just.agentweb, not served): the settings accessor of AgentWeb.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
