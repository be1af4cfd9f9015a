/*
 * Checks that FeeInfo throws rather than return a partial table.
 */
package com.lanreLio;

import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class FeeInfoTest
{
	private static FeeInfo feeInfo(String xml) throws Exception
	{
		return new FeeInfo(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}
	
	@Test
	public void brokenTableIsRefused()
	{
		// No price attribute: parseInt gets an empty string.
		assertThrows(Exception.class, () -> feeInfo("<feedata><item id='1' code='a'/></feedata>"));
		// An unclosed root element is not well-formed XML.
		assertThrows(Exception.class, () -> feeInfo("<feedata>"));
	}
}
