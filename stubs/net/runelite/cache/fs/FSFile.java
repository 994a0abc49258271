// Replacement for the cache library's file: one file of an archive.
package net.runelite.cache.fs;

import lombok.Value;

@Value
public class FSFile
{
	int fileId;
	byte[] contents;
}
