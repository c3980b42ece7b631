/*
 * Writes a Network as an undirected Graphviz DOT graph. Nodes named MV followed by digits are
 * drawn as small red points. Other nodes are filled green circles sized from the first entry of
 * their option list. Edges with a distance below 5 get length distance/5, and longer ones get
 * length 1 with a red distance label. writeOutput reads options, so it needs a writer built with
 * the two- or three-argument constructor.
 */
package fr.dratatec.networkIO;

import fr.dratatec.network.Edge;
import fr.dratatec.network.Network;
import fr.dratatec.network.Node;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OutputWriter {

	private Network net;
	private HashMap<Node, ArrayList<String>> options;
	private File outputFile;

	public OutputWriter(Network net) {
		this.net = net;
	}

	public OutputWriter(Network net, HashMap<Node, ArrayList<String>> options) {
		this.net = net;
		this.options = options;
	}

	public OutputWriter(Network net, HashMap<Node, ArrayList<String>> options, File outputFile) {
		this.net = net;
		this.options = options;
		this.outputFile = outputFile;
	}

	public File writeOutput() {
		if (outputFile == null) {
			// Without a given file, output goes to output.dot, resolved against the working
			// directory.
			outputFile = new File("output.dot");
		}
		System.out.println("Writing output to " + outputFile.getAbsolutePath());
		List<Node> nodes = net.getNodes();

		Iterator<Node> iterator = options.keySet().iterator();

		// Empty option lists receive "1" as their size. This changes the caller's map.
		while (iterator.hasNext()) {
			Node node = iterator.next();
			if (options.get(node).size() == 0) {
				options.get(node).add("1");
			}
		}

		try (FileWriter fw = new FileWriter(outputFile)) {
			BufferedWriter bw = new BufferedWriter(fw);

			bw.append("graph G {\n");
			bw.append("overlap=\"scale\";\n");
			bw.append("outputMode=\"nodesfirst\";\n");

			double sizeMin = 100000;

			for (int i = 0; i < nodes.size(); i++) {
				// Each non-MV node needs an options entry whose first value parses as a number.
				// Otherwise get or parseDouble throws.
				if (!nodes.get(i).getName().matches("^MV\\d+$")
						&& Double.parseDouble(options.get(nodes.get(i)).get(0)) < sizeMin) {
					sizeMin = Double.parseDouble(options.get(nodes.get(i))
							.get(0));
				}
			}

			for (int i = 0; i < nodes.size(); i++) {
				if (!nodes.get(i).getName().matches("^MV\\d+$")) {
					// Width is 0.4 per unit, capped at 5. For example, option "3" gives 1.2, and
					// "20" gives 8.0, which is capped to 5.0.
					double size = Math.min(5.0, 0.4 * Double.parseDouble(options
							.get(nodes.get(i)).get(0)));
					bw.append("\"" + nodes.get(i).getName()
							+ "\" [shape=\"circle\",style=\"filled\", color=\"green\" , imagescale=\"both\", width="
							+ size + ", height=" + size
							+ ",fixedsize=true];\n");
				} else {
					bw.append("\"" + nodes.get(i).getName()
							+ "\" [shape=\"circle\", color=\"red\", width=0.1, height=0.1,fixedsize=true];\n");
				}
			}

			List<Edge> edges = net.getEdges();
			for (int i = 0; i < edges.size(); i++) {
				Node start = edges.get(i).getNStart();
				Node end = edges.get(i).getNEnd();
				double distance = edges.get(i).getDistance();

				// For example, distance 2 gives len=0.4, while distance 7 gives len=1 with the
				// label "length: 7.0".
				if (distance < 5) {
					bw.append("\"" + start.getName() + "\" -- \"" + end.getName()
							+ "\" [len=" + distance / 5 + "];\n");
				} else {
					bw.append("\"" + start.getName() + "\" -- \"" + end.getName()
							+ "\" [len=1,label=\"length: " + distance
							+ "\",color=\"red\"];\n");
				}

			}
			bw.append("}");
			bw.flush();
			bw.close();
		} catch (IOException e) {

			// Write failures reach the caller as UncheckedIOException, so no partial result is
			// returned.
			throw new UncheckedIOException(e);
		}

		return outputFile;
	}

}
