// Stand-in for the common download library's record of one download (library not in the tree).
package com.vivo.ic.dm;

public class DownloadInfo {
    private final long id;
    private final long lastMod;
    private final String fileName;
    private final String hint;

    public DownloadInfo(long id, long lastMod, String fileName, String hint) {
        this.id = id;
        this.lastMod = lastMod;
        this.fileName = fileName;
        this.hint = hint;
    }

    public long getId() {
        return id;
    }

    public long getLastMod() {
        return lastMod;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHint() {
        return hint;
    }
}
