package app.labyrinth;

import java.io.OutputStream;

/**

This output stream counts the number of bytes written to

it

*/

final class ByteCounterStream extends OutputStream

{

public void write(byte[] b, int off, int len)

{

count += len;

}

public void write(int b)

{

count++;

}

/**
 * Running total of bytes written; the bytes themselves are discarded.
 */
long count;

}
