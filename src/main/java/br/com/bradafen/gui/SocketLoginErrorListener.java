/*
 * Socket.IO emitter listener for login events. Mode 0 only calls the chat bot's document cache
 * getter. Every other mode also prints a login-failure line to standard output.
 */
package br.com.bradafen.gui;

import io.socket.emitter.Emitter;

import java.util.ArrayList;

public final class SocketLoginErrorListener implements Emitter.Listener {
    /**
     * 0 is the silent variant; any other value also logs.
     */
    public final int mode;

    public SocketLoginErrorListener(int i) {
        this.mode = i;
    }

    @Override
    public final void call(Object[] args) {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = ChatBotActivity.Companion.getDocumentCache();
                return;
            default:
                ArrayList arrayList2 = ChatBotActivity.Companion.getDocumentCache();
                System.out.println("login_error: falha no login " + args);
                return;
        }
    }
}
