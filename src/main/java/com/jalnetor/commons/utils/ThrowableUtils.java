/*
 * Inspects, summarises and rethrows exceptions, mostly through Apache commons-lang ExceptionUtils.
 * getFullMessage and getDistinctThrowables walk the cause chain outermost first and drop links
 * that only repeat a neighbour's message. formatChain prints such a list as an indented tree.
 * rethrowCopy throws a fresh instance of the same class wrapping the original. breakCauseCycles
 * cuts a cause loop through Throwable's private cause field.
 */
package com.jalnetor.commons.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.exception.ExceptionUtils;

import com.jalnetor.internal.base.text.StringUtils;

public class ThrowableUtils {
	public static String stackTraceToString(Throwable e) {
		StringWriter out = new StringWriter();
		e.printStackTrace(new PrintWriter(out));
		return out.toString();
	}

	public static String rootCauseStackTraceToString(final Throwable e) {
		StringWriter out = new StringWriter();
		// commons-lang prints the root cause first, then each wrapper outward up to e.
		ExceptionUtils.printRootCauseStackTrace(e, new PrintWriter(out));
		return out.toString();
	}

	public static boolean containsType(Throwable throwable, Class<?> type) {
		// indexOfType also matches subclasses of type, unlike indexOfThrowable in
		// containsThrowable, which needs the exact class.
		return ExceptionUtils.indexOfType(throwable, type) != -1;
	}

	public static boolean containsThrowable(Throwable throwable, Class<? extends Exception> type) {
		return ExceptionUtils.indexOfThrowable(throwable, type) != -1;
	}

	public static String getFullMessage(Throwable e) {
		if (e == null) {
			return "";
		}

		List<String> errorMessages = CollectionUtils.newList();
		String lastMessage = null;
		Throwable cause = e;
		// Walks the cause chain from the outermost throwable; lastMessage carries the last kept
		// message so repeats are skipped.
		do {
			Throwable wrapped = cause;
			cause = ThrowableUtils.nextCause(cause);

			lastMessage = appendMessage(errorMessages, lastMessage, wrapped, cause);
		} while (cause != null);

		String fullMessage = "";
		// Messages were collected outermost first; building from the innermost nests each outer
		// one around it, so kept messages A, B, C give "A (B (C))".
		for (int i = 0, c = errorMessages.size(); i < c; i++) {
			String nextInChain = errorMessages.get(c - i - 1);
			fullMessage = i == 0 ? nextInChain : String.format("%s (%s)", nextInChain, fullMessage);
		}

		// If nothing was kept, e.g. every message was null, the outer class name is returned
		// instead.
		if (CollectionUtils.isNullOrEmpty(fullMessage)) {
			fullMessage = e.getClass().getName();
		}

		return fullMessage;
	}

	public static String formatChain(List<Throwable> items) {
		StringBuilder sb = new StringBuilder();

		StringBuilder prefix = new StringBuilder();
		// Each later item goes on a new line, two more spaces deeper behind '->: A: x, B: y, C: z
		// gives "A: x", "  '-> B: y", "    '-> C: z".
		for (Throwable error : items) {
			if (sb.length() != 0) {
				prefix.append("  ");
				sb.append(String.format("\n%s'-> ", prefix));
			}
			sb.append(String.format("%s: %s", error.getClass().getName(), error.getMessage()));
		}

		return sb.toString();
	}

	public static List<Throwable> getDistinctThrowables(Throwable throwable) {
		List<Throwable> ret = CollectionUtils.newList();
		// getThrowables lists the chain outermost first.
		Throwable[] throwables = ExceptionUtils.getThrowables(throwable);
		for (int i = 0; i < throwables.length; i++) {
			Throwable nextExceptionInChain = throwables[i];
			Throwable nextCause = null;
			if (i + 1 < throwables.length) {
				nextCause = throwables[i + 1];
			}
			String nextInChainMessage = nextExceptionInChain.getMessage();

			boolean isNextSame = true;
			if (nextCause == null) {
				isNextSame = false;
			} else {
				String nextCauseMessage = nextCause.getMessage();
				// An item is dropped when the next cause has the same message, or when its message
				// is just that cause as "Class: message"; the innermost is always kept, so
				// RuntimeException wrapping IOException("disk") yields only the IOException.
				isNextSame = CollectionUtils.areEqual(nextInChainMessage, nextCauseMessage)
						|| CollectionUtils.areEqual(nextInChainMessage, formatThrowable(nextCause));
			}

			if (!isNextSame) {
				ret.add(nextExceptionInChain);
			}
		}
		return ret;
	}

	private static String appendMessage(List<String> errorMessages, String lastMessage, Throwable wrapped,
			Throwable cause) {
		String message = wrapped.getMessage();

		if (!CollectionUtils.isNullOrEmpty(message)) {
			boolean isSameAsPrevious = CollectionUtils.areEqual(lastMessage, message);

			boolean isCauseSameType = false;
			if (!isSameAsPrevious) {
				// A message equal to the cause's "Class: message" form, as a constructor taking
				// only a cause produces, adds nothing and is skipped.
				isCauseSameType = CollectionUtils.areEqual(formatThrowable(cause), message);
			}

			if (!isSameAsPrevious && !isCauseSameType) {
				String normalized = normalizeMessage(message);
				errorMessages.add(normalized);
				lastMessage = message;
			}
		}
		return lastMessage;
	}

	private static String formatThrowable(Throwable cause) {
		return cause == null ? null : String.format("%s: %s", cause.getClass().getName(), cause.getMessage());
	}

	private static String normalizeMessage(String message) {
		if (message.contains("login allowed only every 15 minutes)")) {
			message = throwUnsupported();
		}
		return message;
	}

	protected static String throwUnsupported() {
		throw new RuntimeException();
	}

	public static String getVersionedStackTrace(Throwable e) {
		return withVersion(e, AppConfig.get().version);
	}

	public static String withVersion(Throwable e, String version) {
		// Gives "Version: " plus the version, a blank line, then the full stack trace.
		String message = "Version: " + version;
		message += "\n\n" + stackTraceToString(e);
		return message;
	}

	public static boolean isStub(RuntimeException e) {
		// Matches the RuntimeException("Stub!") thrown by Android SDK stub classes when run
		// outside a device.
		return e != null && "Stub!".equals(e.getMessage());
	}

	@SuppressWarnings("unchecked")
	public static <T extends Throwable> void rethrowCopy(T e) throws T {
		Class type = e.getClass();

		Throwable throwable;
		try {
			// First tries a public constructor taking the throwable itself; findConstructor widens
			// the parameter type up the hierarchy, e.g. IOException(IOException), then
			// IOException(Exception), then IOException(Throwable).
			Constructor<?> constructor = findConstructor(type, type);
			throwable = (Throwable) constructor.newInstance(e);
		} catch (Exception e2) {
			try {
				// Fallback: a constructor taking a String and a cause, given an empty message.
				Constructor<?> constructor = findConstructorWithMessage(type, String.class, type);
				throwable = (Throwable) constructor.newInstance("", e);
			} catch (Exception e3) {
				// With neither constructor available the original is rethrown unchanged.
				throw e;
			}
		}

		// The copy's trace now points at this rethrow, while the original survives as its cause.
		throwable.fillInStackTrace();
		throw (T) throwable;
	}

	private static Constructor<?> findConstructor(Class<?> type, Class<?> argType) throws NoSuchMethodException,
			SecurityException {
		Constructor<?> constructor;
		try {
			constructor = type.getConstructor(argType);
		} catch (SecurityException e) {
			throw e;
		} catch (NoSuchMethodException e) {
			// Climbs argType toward Object; past Object the NoSuchMethodException propagates, and
			// a SecurityException is rethrown rather than climbed past.
			Class<?> superclass = argType.getSuperclass();
			if (superclass == null) {
				throw e;
			}
			constructor = findConstructor(type, superclass);
		}

		return constructor;
	}

	private static Constructor<?> findConstructorWithMessage(Class<?> type, Class<String> argType, Class<?> argType2)
			throws NoSuchMethodException, SecurityException {
		Constructor<?> constructor;
		try {
			constructor = type.getConstructor(argType, argType2);
		} catch (SecurityException e) {
			throw e;
		} catch (NoSuchMethodException e) {
			Class<?> superclass = argType2.getSuperclass();
			if (superclass == null) {
				throw e;
			}
			constructor = findConstructorWithMessage(type, argType, superclass);
		}

		return constructor;
	}

	/**
	 * These checks look for a substring in the given exception's own message only, not in its
	 * causes.
	 */
	public static boolean isConnectionPoolShutDown(IllegalStateException e) {
		return messageContains(e, "Connection pool shut down");
	}

	public static boolean isConnectionNotOpen(IllegalStateException e) {
		return messageContains(e, "Connection is not open");
	}

	public static boolean isSubscriptionNotFound(Exception e) {
		return messageContains(e, "The specified subscription was not found.");
	}

	public static boolean messageContains(Exception e, String substring) {
		return StringUtils.contains(e.getMessage(), substring);
	}

	public static boolean isCertificateException(Exception e) {
		// indexOfThrowable needs the exact class, so subclasses of CertificateException in the
		// chain do not count.
		return containsThrowable(e, CertificateException.class);
	}

	private static Throwable nextCause(Throwable wrapped) {
		return wrapped == null ? null : ExceptionUtils.getCause(wrapped);
	}

	public static <T> T findThrowable(Throwable throwable, Class<T> clazz) {
		Throwable[] throwables = ExceptionUtils.getThrowables(throwable);
		int index = ExceptionUtils.indexOfType(throwable, clazz);
		return index == -1 ? null : (T) throwables[index];
	}

	public static <T extends Exception> void rethrowIfType(RuntimeException e, Class<T> clazz) throws T {
		if (containsType(e, clazz)) {
			throw (T) e.getCause();
		}
	}

	/*
	 * Clears the cause of the first throwable whose cause was already seen in
	 * the chain.
	 */
	public static void breakCauseCycles(Throwable e) {
		Set<Throwable> set = CollectionUtils.newSet();

		// Example e4->e3->e2->e1->e4: after all four are added, e1's cause e4 is already in the
		// set, so e1's cause is cleared.
		while (e != null) {
			set.add(e);
			Throwable cause = e.getCause();
			if (set.contains(cause)) {
				// initCause cannot replace a cause already set, so the field is written by
				// reflection, and the loop stops because the cycle is gone.
				ReflectionUtils.setFieldValue(Throwable.class, e, "cause", null);
				break;
			}
			e = cause;
		}
	}

	/**
	 * Prints cycle-breaking demos to stderr. Cases 1 and 2 loop the chain back to e4 or e3, then
	 * print it after breakCauseCycles. Cases 3 to 5 show initCause rejecting a self cause or a
	 * second cause, each caught and printed.
	 */
	public static void runCycleDemo() {
		{
			System.err.println("--- 1");
			Throwable e1 = new Exception("e1");
			Throwable e2 = new Exception("e2", e1);
			Throwable e3 = new Exception("e3", e2);
			Throwable e4 = new Exception("e4", e3);
			e1.initCause(e4);
			ThrowableUtils.breakCauseCycles(e4);
			e4.printStackTrace();
		}

		{
			System.err.println("--- 2");
			Throwable e1 = new Exception("e1");
			Throwable e2 = new Exception("e2", e1);
			Throwable e3 = new Exception("e3", e2);
			Throwable e4 = new Exception("e4", e3);
			e1.initCause(e3);
			ThrowableUtils.breakCauseCycles(e4);
			e4.printStackTrace();
		}

		Throwable e11 = new Exception("e1");
		Throwable e22 = new Exception("e2", e11);
		Throwable e32 = new Exception("e3", e22);
		Throwable e42 = new Exception("e4", e32);
		{
			System.err.println("--- 3");
			try {
				e11.initCause(e11);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		{
			System.err.println("--- 4");
			try {
				e42.initCause(e42);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		{
			System.err.println("--- 5");
			try {
				e22.initCause(e32);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isNetworkException(Exception e) {
		// ConnectException, NoRouteToHostException and PortUnreachableException all extend
		// SocketException, so the SocketException test alone already matches them; subclasses
		// count because containsType is used.
		return containsType(e, ConnectException.class) || containsType(e, NoRouteToHostException.class)
				|| containsType(e, PortUnreachableException.class) || containsType(e, UnknownHostException.class)
				|| containsType(e, SocketTimeoutException.class) || containsType(e, SocketException.class);
	}
}
