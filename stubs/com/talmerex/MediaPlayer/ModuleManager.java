// Stand-in for the ModuleManager of the native ArcMediaPlayer (MV3) SDK, not served and not
// rebuilt: it keeps the wanted codec and demuxer module ids and writes the plug-in list
// (MV3Plugin.ini) that names them and the directory of their libraries.
package com.talmerex.MediaPlayer;

import android.content.Context;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class ModuleManager {

    private static final String TAG = "ModuleManager";

    private final List<Integer> codecModules;
    private final List<Integer> demuxModules;
    private final List<Integer> requiredModules = new ArrayList<>();

    public ModuleManager(Context context, ArrayList<Integer> codecModules, ArrayList<Integer> demuxModules) {
        this.codecModules = codecModules != null ? codecModules : new ArrayList<Integer>();
        this.demuxModules = demuxModules != null ? demuxModules : new ArrayList<Integer>();
    }

    /** The modules the plug-in list has to name: the codecs, then the demuxers. */
    public List<Integer> QueryRequiredModules() {
        requiredModules.clear();
        requiredModules.addAll(codecModules);
        requiredModules.addAll(demuxModules);
        return requiredModules;
    }

    /** Writes the plug-in list; false when it can not be written. */
    public boolean GenerateConfigFile(String libDir, String configFile) {
        if (requiredModules.isEmpty()) {
            QueryRequiredModules();
        }
        try (Writer out = new FileWriter(configFile)) {
            out.write("[Plugins]\n");
            out.write("LibDir=" + libDir + "\n");
            for (int i = 0; i < requiredModules.size(); i++) {
                out.write("Module" + i + "=" + requiredModules.get(i) + "\n");
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "can not write " + configFile + ": " + e);
            return false;
        }
    }
}
