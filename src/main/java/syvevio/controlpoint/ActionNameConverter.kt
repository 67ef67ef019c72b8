package syvevio.controlpoint

import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

/** The action's name is the name of its element. */
object ActionNameConverter : Converter<String> {

    override fun read(node: InputNode): String = node.name

    override fun write(node: OutputNode, value: String) {
        node.name = value
    }
}
