/*
 * Contract for writing CSV cell by cell: append values, separate cells, end rows, build, and read
 * the result as bytes.
 */
package br.ufsc.bridge.pec.backend.integration;

import java.io.IOException;

public interface WriteableCsv {

	void append(Object value) throws IOException;

	void separator() throws IOException;

	void newLine() throws IOException;

	byte[] toByteArray();

	void build() throws IOException;

}
