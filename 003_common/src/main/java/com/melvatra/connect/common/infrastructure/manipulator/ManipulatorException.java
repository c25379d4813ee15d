package com.melvatra.connect.common.infrastructure.manipulator;

public class ManipulatorException extends Exception
{
	private static final long serialVersionUID = 6137795472830262154L;

	public ManipulatorException(String message)
	{
		super(message);
	}
}
