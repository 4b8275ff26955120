package unnamed;

/**
 * Told when files are dropped on it.
 **/
interface FileTransferTarget {

    void handleFileDrop();
}
