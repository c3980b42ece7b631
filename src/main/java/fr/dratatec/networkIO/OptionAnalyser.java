/*
 * Parses command-line arguments into an input file, an output path, an algorithm name and epsilon.
 * Problems are recorded in error and errorMessage instead of being thrown, so callers must check
 * getError after construction. A flag that takes a value consumes the next argument unless it is
 * absent or starts with "-". After the loop, a missing input sets INPUT_ERROR and a missing output
 * defaults to the input path plus ".out".
 */
package fr.dratatec.networkIO;

import java.io.File;
import java.io.IOException;
import java.io.FileReader;

public class OptionAnalyser {
	
	private File infile = null;
	private String outfile = null;
	private String algorithm = "MJN";
	private String errorMessage = null;
	private int epsilon = 0;
	/**
	 * Starts at 0, which equals PARAMETERS_OK. Each later problem overwrites both error and
	 * errorMessage, so only the last one is reported.
	 */
	private int error;

	private static int PARAMETERS_OK = 0;
	private static int INPUT_ERROR = 1;
	private static int OUTPUT_ERROR = 2;
	private static int ALGO_ERROR = 3;
	private static int EPSILON_ERROR = 4;
	
	public OptionAnalyser(String[] args) {
		for (int i = 0; i < args.length; i++) {
			if (args[i].equalsIgnoreCase("-in")) {
				i++;
				if (i < args.length && !args[i].startsWith("-")) {
					this.infile = new File(args[i]);
					// The file is opened only to test that it can be read. FileNotFoundException
					// is an IOException, so a missing file lands in this catch.
					try {
						// only checks that the file can be opened
						new FileReader(infile).close();
					} catch (IOException e) {
						error = INPUT_ERROR;
						errorMessage = "Cannot find the file: "
								+ infile.getAbsolutePath();
					}
				} else {
					// Stepping back lets the loop's i++ read the same argument again as a flag,
					// for example "-in -out x".
					i--;
					error = INPUT_ERROR;
					errorMessage = "You must specify an input file: -in infile";
				}
			} else if (args[i].equalsIgnoreCase("-out")) {
				i++;
				if (i < args.length && !args[i].startsWith("-")) {
					this.outfile = args[i];
				} else {
					i--;
					error = OUTPUT_ERROR;
					errorMessage = "You must specify an output file: -out outfile";
				}
			} else if (args[i].equalsIgnoreCase("-a")) {
				i++;
				if (i < args.length && !args[i].startsWith("-")) {
					// The comparison ignores case, but the value is stored as typed, so "msn"
					// stays lowercase.
					if (!(args[i].equalsIgnoreCase("MJN") || args[i].equalsIgnoreCase("MSN"))) {

						error = ALGO_ERROR;
						errorMessage = "We doesn't recognize the algorithm you are asking for.\n";
						errorMessage += "Possibility are : MJN for the median joining network\n";
						errorMessage += "                  MSN for the median spanning network\n";
					} else {
						this.algorithm = args[i];
					}
				} else {
					i--;
					// A missing algorithm value keeps MJN and sets no error.
					this.algorithm = "MJN"; // insert the default algo.
				}
			} else if (args[i].equalsIgnoreCase("-e")) {
				i++;
				// A value starting with "-" is not parsed but read as the next option. Epsilon then
				// stays 0, so it can never be set negative from here.
				if (i < args.length && !args[i].startsWith("-")) {
					try {
						this.epsilon = Integer.parseInt(args[i]);
					} catch (NumberFormatException e) {
						error = EPSILON_ERROR;
						errorMessage = "Epsilon must be an integer, example: -e 1";
					}
				} else {
					i--;
				}
			} else if (args[i].equalsIgnoreCase("-h")) {
				// Help only prints. Parsing continues, and without -in the input error is still
				// set below.
				System.out.println("Possible options:");
				System.out.println("-in <FILE>   : Input file. Always needed");
				System.out
						.println("-out <FILE>  : Output file. Default: <InputFile>.out");
				System.out
						.println("-a <MSN,MJN> : Change the used algorithms. Default MJN");
				System.out
						.println("-e<Integer>  : Change the epsilon parameters used in the MJN and the MSN algorithm. Default: 0");
			} else {
				// Unknown arguments are reported on the console but leave error unchanged.
				System.out
						.println("Unknown Arguments. Do -h for help");
			}
		}
		// This overwrites any earlier message, such as an epsilon error.
		if (infile == null) {
			error = INPUT_ERROR;
			errorMessage = "You must specify an input file: -in infile";
		} if (outfile == null && infile != null) {
			outfile = infile.getAbsolutePath() + ".out";
		}
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @return the infile
	 */
	public File getInfile() {
		return infile;
	}

	/**
	 * @param infile
	 *            the infile to set
	 */
	public void setInfile(File infile) {
		this.infile = infile;
	}

	/**
	 * @return the outfile
	 */
	public String getOutfile() {
		return outfile;
	}

	/**
	 * @param outfile
	 *            the outfile to set
	 */
	public void setOutfile(String outfile) {
		this.outfile = outfile;
	}

	/**
	 * @return the algorithm
	 */
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * @param algorithm
	 *            the algorithm to set
	 */
	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	/**
	 * @return the epsilon
	 */
	public int getEpsilon() {
		return epsilon;
	}

	/**
	 * @param epsilon
	 *            the epsilon to set
	 */
	public void setEpsilon(int epsilon) {
		this.epsilon = epsilon;
	}

	/**
	 * @return the error
	 */
	public int getError() {
		return error;
	}

}
