// Stand-in for the maker's own sharing module (com.tortenex.share), which no registry serves: told
// when a share went through.
package com.tortenex.share;

public interface ShareListener {
    void onShareSuccess();
}
