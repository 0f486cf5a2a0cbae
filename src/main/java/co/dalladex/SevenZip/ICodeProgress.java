/*
 * Progress callback that takes an input size and an output size, both as longs.
 */
package co.dalladex.SevenZip;

public interface ICodeProgress
{
	public abstract void SetProgress(long inSize, long outSize);
};
