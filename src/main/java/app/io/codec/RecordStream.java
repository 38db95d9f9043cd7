package app.io.codec;

import app.data.frame.Frame;

/**
 * Frame record stream
 */
public interface RecordStream {

    /**
     * Writes frame to stream
     */
    void write(Frame frame, int id) throws CodecException;

    /**
     * Reads frame from stream
     *
     * @return the frame
     */
    Frame read() throws CodecException;

    /**
     * Finishes the stream
     */
    void finish() throws CodecException;
}
