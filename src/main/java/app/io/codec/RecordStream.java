package app.io.codec;

import app.scheduler.model.Frame;

/**
 * Frame record stream
 */
public interface RecordStream {

    /**
     * Reads the stream's next count measures into the frame
     */
    void readMeasures(Frame frame, int count) throws CodecException;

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
