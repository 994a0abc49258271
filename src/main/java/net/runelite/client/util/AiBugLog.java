/*
 * Appends one JSON object per line to files in a logs folder under the user's home directory.
 * General errors and API failures go to the current log, while uncaught exceptions go to both a
 * crash log and the current log. Each message and stack trace first passes through safe, which
 * replaces text mentioning a credential-like word and flattens line breaks, then json escapes it.
 * Stack traces are capped per entry type, and exceptions raised while writing are swallowed so
 * logging does not throw into the caller.
 */
package net.runelite.client.util;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.Locale;

/**
 * Client-side diagnostics written as plain JSON lines.
 */
public final class AiBugLog
{
	private static final File LOG_DIR = new File(System.getProperty("user.home"), ".Renegadersps/client/logs");
	private static final File CURRENT_LOG = new File(LOG_DIR, "client-current.log");
	private static final File CRASH_LOG = new File(LOG_DIR, "client-crash.log");

	private AiBugLog()
	{
	}

	public static File getLogDir()
	{
		return LOG_DIR;
	}

	public static void clientError(String area, String message, Throwable throwable)
	{
		write(CURRENT_LOG, "client_error", area, message, throwable, 12000);
	}

	public static void uncaught(Thread thread, Throwable throwable)
	{
		String area = thread == null ? "uncaught" : "uncaught:" + thread.getName();
		// The crash log keeps a longer stack trace (20000 chars) than the copy in the current log
		// (12000).
		write(CRASH_LOG, "uncaught_exception", area, throwable == null ? "unknown" : throwable.getMessage(), throwable, 20000);
		write(CURRENT_LOG, "uncaught_exception", area, throwable == null ? "unknown" : throwable.getMessage(), throwable, 12000);
	}

	public static void apiFailure(String method, String url, int status, String error, Throwable throwable)
	{
		// The URL goes through safeEndpoint so its query string and fragment are left out of the
		// log.
		String message = "method=" + safe(method)
			+ " endpoint=" + safeEndpoint(url)
			+ " status=" + status
			+ " error=" + safe(error);
		write(CURRENT_LOG, "api_failure", "http", message, throwable, 8000);
	}

	private static void write(File file, String type, String area, String message, Throwable throwable, int maxStackChars)
	{
		try
		{
			// If the directory is missing and cannot be created, the entry is dropped silently.
			if (!LOG_DIR.exists() && !LOG_DIR.mkdirs())
			{
				return;
			}

			StringBuilder line = new StringBuilder(2048);
			line.append('{')
				.append("\"ts\":\"").append(Instant.now()).append("\",")
				.append("\"source\":\"client\",")
				.append("\"type\":\"").append(json(type)).append("\",")
				.append("\"area\":\"").append(json(area)).append("\",")
				.append("\"message\":\"").append(json(safe(message))).append("\"");
			if (throwable != null)
			{
				line.append(',')
					.append("\"exception\":\"").append(json(throwable.getClass().getName())).append("\",")
					.append("\"stack\":\"").append(json(stackTrace(throwable, maxStackChars))).append("\"");
			}
			line.append('}').append(System.lineSeparator());

			// CREATE plus APPEND makes the first write create the file and later writes add to its
			// end; nothing here rotates or trims the file.
			Files.writeString(file.toPath(), line.toString(), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		catch (Exception ignored)
		{
		}
	}

	private static String safeEndpoint(String url)
	{
		if (url == null || url.isBlank())
		{
			return "";
		}

		String endpoint = url;
		// Cutting at '?' first and then at '#' drops both the query and the fragment; for example
		// /a?t=1#x becomes /a.
		int query = endpoint.indexOf('?');
		if (query >= 0)
		{
			endpoint = endpoint.substring(0, query);
		}
		int fragment = endpoint.indexOf('#');
		if (fragment >= 0)
		{
			endpoint = endpoint.substring(0, fragment);
		}
		return safe(endpoint);
	}

	private static String safe(String value)
	{
		if (value == null)
		{
			return "";
		}

		String lower = value.toLowerCase(Locale.ROOT);
		// Matching is case-insensitive over the whole value, so a message such as "Bad Token" is
		// replaced in full, not just the word.
		if (lower.contains("password") || lower.contains("passwd") || lower.contains("secret") || lower.contains("token") || lower.contains("authorization") || lower.contains("cookie"))
		{
			return "[redacted]";
		}
		// Replacing CR and LF with spaces keeps each entry on one physical line before json
		// escapes anything.
		return value.replace('\r', ' ').replace('\n', ' ');
	}

	private static String stackTrace(Throwable throwable, int maxChars)
	{
		StringWriter stringWriter = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stringWriter));
		String stack = safe(stringWriter.toString());
		// The cap is applied after safe, so a 9000-char trace with an 8000 cap keeps its first
		// 8000 chars plus the truncation marker, while a trace mentioning a redacted word is
		// already short.
		return stack.length() > maxChars ? stack.substring(0, maxChars) + "...[truncated]" : stack;
	}

	private static String json(String value)
	{
		StringBuilder out = new StringBuilder(value == null ? 0 : value.length() + 16);
		if (value == null)
		{
			return "";
		}

		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '"':
					out.append("\\\"");
					break;
				case '\\':
					out.append("\\\\");
					break;
				case '\b':
					out.append("\\b");
					break;
				case '\f':
					out.append("\\f");
					break;
				case '\n':
					out.append("\\n");
					break;
				case '\r':
					out.append("\\r");
					break;
				case '\t':
					out.append("\\t");
					break;
				default:
					// Other control characters below 0x20 become unicode escapes, for example char
					// 1 is written as backslash-u0001, as JSON strings require.
					if (c < 0x20)
					{
						out.append(String.format("\\u%04x", (int) c));
					}
					else
					{
						out.append(c);
					}
					break;
			}
		}
		return out.toString();
	}
}
