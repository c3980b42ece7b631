/*
 * Reads the command-line options, loads the nodes from the input file, builds a network with
 * median joining or the minimum spanning network, and writes it to the output file. Both
 * algorithms get the same epsilon from the options.
 */
package fr.dratatec.network;

import fr.dratatec.network.algorithm.MedianJoiningNetwork;
import fr.dratatec.network.algorithm.MinimumSpanningNetwork;
import fr.dratatec.networkIO.InputReader;
import fr.dratatec.networkIO.OptionAnalyser;
import fr.dratatec.networkIO.OutputWriter;

import java.io.File;
import java.util.ArrayList;

public class Main {

	public static void main(String[] args) throws Exception {
		OptionAnalyser options = new OptionAnalyser(args);

		int error = options.getError();
		// Any nonzero error code stops the run before the input file is opened.
		if(error!=0) {
			throw new Exception(options.getErrorMessage());
		}

		InputReader input = new InputReader(options.getInfile());

		ArrayList<Node> originalNodes = input.getNodes();

		Network net = null;



		// "MJN", in any case, selects median joining. Any other value falls back to the minimum
		// spanning network.
		if (options.getAlgorithm().equalsIgnoreCase("MJN")) {
            MedianJoiningNetwork mjn = new MedianJoiningNetwork(originalNodes);

            mjn.setEpsilon(options.getEpsilon());
            net= mjn.run();
        }else{
            MinimumSpanningNetwork msn = new MinimumSpanningNetwork(originalNodes);
            msn.setEpsilon(options.getEpsilon());
            net = msn.run();
        }

        File output = new File(options.getOutfile());

        // The writer is given the options read from the input file, not the command-line options.
        OutputWriter writer = new OutputWriter(net,input.getOptions(),output);

        writer.writeOutput();
	}

}
